/*
 * Plain holder for one set of ad settings from the config server: a boolean flag, per-slot mode
 * strings, AdMob ids, fb_ ids and two link strings. Every field is public and has a matching
 * setter that only assigns it. There are no getters, so readers take the fields directly. Fields
 * that are never set keep Java's defaults: null for the strings and false for check_localad.
 */
package com.sylavan.hdphotoscamera;

/**
 * One entry of the ad configuration the server sends: the modes that pick each screen's ad
 * network and the ids for each network.
 */
public class AdConfig2 {
    /**
     * The only boolean field. All the others are strings, including check_gamezop_btn, so their
     * values are kept as text just as they arrive.
     */
    public boolean check_localad;
    public String check_gamezop_btn;
    public String gamezop_url;
    public String spareOption;
    /**
     * Sixteen mode strings, one per ad slot. Each has an fb_ field with the same stem further
     * down, such as camerabtnmode and fb_camerabtninter, or selectbannermode and
     * fb_selectbannerad. Values are stored as given, with no check of what they contain.
     */
    public String startonenativemode;
    public String starttwonativemode;
    public String mainnativemode;
    public String creationnativemode;
    public String sharenativemode;
    public String selectbannermode;
    public String twobtnmode;
    public String exitnativeadmode;
    public String splashmode;
    public String tatostartmode;
    public String taptostarttwomode;
    public String taptostartbackmode;
    public String exityesmode;
    public String camerabtnmode;
    public String editsavebtnmode;
    public String sharebtnmode;
    public String extraOption;
    /**
     * Four AdMob ids, one for each kind named in the field. The slots share them, unlike the fb_
     * fields, which hold one id per slot.
     */
    public String admob_interid;
    public String admob_appid;
    public String admob_bannerid;
    public String admob_nativeid;
    /**
     * Sixteen ids, one per slot whose mode string appears above. The names end in inter, nativead
     * or bannerad, in step with the matching mode names.
     */
    public String fb_camerabtninter;
    public String fb_editsavebtninter;
    public String fb_sharebtninter;
    public String fb_mainnativead;
    public String fb_creationnativead;
    public String fb_sharenativead;
    public String fb_selectbannerad;
    public String fb_twobtninter;
    public String fb_startonenativead;
    public String fb_starttwonativead;
    public String fb_exitnativead;
    public String fb_splash_inter;
    public String fb_tatostartinter;
    public String fb_taptostartbackinter;
    public String fb_taptostarttwointer;
    public String fb_exityesinter;
    /**
     * Two link strings; AdConfig holds statics of the same names, MOREAPPS and PRIVACY_POLICY.
     */
    public String moreapps;
    public String privacypolicy;

    /**
     * Each setter is named set plus the field name with its first letter capitalised and
     * underscores kept, so check_localad becomes setCheck_localad. The setters appear in the same
     * order as the fields, 43 of each, and each assigns without checks, storing null as it is.
     */
    public void setCheck_localad(boolean check_localad) {
        this.check_localad = check_localad;
    }

    public void setCheck_gamezop_btn(String check_gamezop_btn) {
        this.check_gamezop_btn = check_gamezop_btn;
    }

    public void setGamezop_url(String gamezop_url) {
        this.gamezop_url = gamezop_url;
    }

    public void setSpareOption(String spareOption) {
        this.spareOption = spareOption;
    }

    public void setStartonenativemode(String startonenativemode) {
        this.startonenativemode = startonenativemode;
    }

    public void setStarttwonativemode(String starttwonativemode) {
        this.starttwonativemode = starttwonativemode;
    }

    public void setMainnativemode(String mainnativemode) {
        this.mainnativemode = mainnativemode;
    }

    public void setCreationnativemode(String creationnativemode) {
        this.creationnativemode = creationnativemode;
    }

    public void setSharenativemode(String sharenativemode) {
        this.sharenativemode = sharenativemode;
    }

    public void setSelectbannermode(String selectbannermode) {
        this.selectbannermode = selectbannermode;
    }

    public void setTwobtnmode(String twobtnmode) {
        this.twobtnmode = twobtnmode;
    }

    public void setExitnativeadmode(String exitnativeadmode) {
        this.exitnativeadmode = exitnativeadmode;
    }

    public void setSplashmode(String splashmode) {
        this.splashmode = splashmode;
    }

    public void setTatostartmode(String tatostartmode) {
        this.tatostartmode = tatostartmode;
    }

    public void setTaptostarttwomode(String taptostarttwomode) {
        this.taptostarttwomode = taptostarttwomode;
    }

    public void setTaptostartbackmode(String taptostartbackmode) {
        this.taptostartbackmode = taptostartbackmode;
    }

    public void setExityesmode(String exityesmode) {
        this.exityesmode = exityesmode;
    }

    public void setCamerabtnmode(String camerabtnmode) {
        this.camerabtnmode = camerabtnmode;
    }

    public void setEditsavebtnmode(String editsavebtnmode) {
        this.editsavebtnmode = editsavebtnmode;
    }

    public void setSharebtnmode(String sharebtnmode) {
        this.sharebtnmode = sharebtnmode;
    }

    public void setExtraOption(String extraOption) {
        this.extraOption = extraOption;
    }

    public void setAdmob_interid(String admob_interid) {
        this.admob_interid = admob_interid;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }

    public void setAdmob_bannerid(String admob_bannerid) {
        this.admob_bannerid = admob_bannerid;
    }

    public void setAdmob_nativeid(String admob_nativeid) {
        this.admob_nativeid = admob_nativeid;
    }

    public void setFb_camerabtninter(String fb_camerabtninter) {
        this.fb_camerabtninter = fb_camerabtninter;
    }

    public void setFb_editsavebtninter(String fb_editsavebtninter) {
        this.fb_editsavebtninter = fb_editsavebtninter;
    }

    public void setFb_sharebtninter(String fb_sharebtninter) {
        this.fb_sharebtninter = fb_sharebtninter;
    }

    public void setFb_mainnativead(String fb_mainnativead) {
        this.fb_mainnativead = fb_mainnativead;
    }

    public void setFb_creationnativead(String fb_creationnativead) {
        this.fb_creationnativead = fb_creationnativead;
    }

    public void setFb_sharenativead(String fb_sharenativead) {
        this.fb_sharenativead = fb_sharenativead;
    }

    public void setFb_selectbannerad(String fb_selectbannerad) {
        this.fb_selectbannerad = fb_selectbannerad;
    }

    public void setFb_twobtninter(String fb_twobtninter) {
        this.fb_twobtninter = fb_twobtninter;
    }

    public void setFb_startonenativead(String fb_startonenativead) {
        this.fb_startonenativead = fb_startonenativead;
    }

    public void setFb_starttwonativead(String fb_starttwonativead) {
        this.fb_starttwonativead = fb_starttwonativead;
    }

    public void setFb_exitnativead(String fb_exitnativead) {
        this.fb_exitnativead = fb_exitnativead;
    }

    public void setFb_splash_inter(String fb_splash_inter) {
        this.fb_splash_inter = fb_splash_inter;
    }

    public void setFb_tatostartinter(String fb_tatostartinter) {
        this.fb_tatostartinter = fb_tatostartinter;
    }

    public void setFb_taptostartbackinter(String fb_taptostartbackinter) {
        this.fb_taptostartbackinter = fb_taptostartbackinter;
    }

    public void setFb_taptostarttwointer(String fb_taptostarttwointer) {
        this.fb_taptostarttwointer = fb_taptostarttwointer;
    }

    public void setFb_exityesinter(String fb_exityesinter) {
        this.fb_exityesinter = fb_exityesinter;
    }

    public void setMoreapps(String moreapps) {
        this.moreapps = moreapps;
    }

    public void setPrivacypolicy(String privacypolicy) {
        this.privacypolicy = privacypolicy;
    }
}
