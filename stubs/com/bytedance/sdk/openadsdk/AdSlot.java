// Stand-in for the CSJ (Pangle) ad SDK's AdSlot: not the real SDK, only what the app's ad classes call.
package com.bytedance.sdk.openadsdk;

/**
 * 广告请求参数。代替品只用到代码位ID和模板view的尺寸。
 */
public class AdSlot {
    private String codeId;
    private float expressViewWidth;
    private float expressViewHeight;

    String getCodeId() {
        return codeId;
    }

    float getExpressViewWidth() {
        return expressViewWidth;
    }

    float getExpressViewHeight() {
        return expressViewHeight;
    }

    public static class Builder {
        private final AdSlot adSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            adSlot.codeId = codeId;
            return this;
        }

        /**
         * 代替品每次只回一条广告，数量不保存。
         */
        public Builder setAdCount(int count) {
            return this;
        }

        /**
         * 单位dp
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            adSlot.expressViewWidth = width;
            adSlot.expressViewHeight = height;
            return this;
        }

        /**
         * 占位广告铺满容器，图片尺寸不保存。
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        /**
         * 代替品每次都是实时加载，类型不保存。
         */
        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
