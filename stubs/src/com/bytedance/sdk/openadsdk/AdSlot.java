/*
 * Stand-in for the Pangle ad SDK (AdSlot, com.bytedance.sdk.openadsdk): the ad request; the placeholder ads ignore its values.
 * Not the real library.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private AdSlot() {
    }

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
