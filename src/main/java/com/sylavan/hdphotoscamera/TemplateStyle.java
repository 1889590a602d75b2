package com.sylavan.hdphotoscamera;

/**
 * The look of a native ad template, made by its Builder.
 */
public class TemplateStyle {
    public static class Builder {
        public TemplateStyle build() {
            return new TemplateStyle();
        }
    }
}
