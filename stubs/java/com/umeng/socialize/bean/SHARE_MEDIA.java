// Stand-in for the Umeng share SDK: the platforms a share can go to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only three platforms here, where the real enum lists many more.
     */
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), QQ("QQ");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
