/*
 * Pairs one news item with an optional advertisement for a single list row, plus a flag that
 * chooses between the two layouts.
 */
package com.calbedor.bj.zgjyzs.bean;

import java.io.Serializable;

public class NewsItemIndexAdBean implements Serializable {
    private XinWenNewsSaveBean newsItemShowCommonBean;// 展示所用的
    private AdBean adBean;

    /**
     * The flag is not derived from adBean, because the constructor and setters take the two
     * separately; callers must set it true only when adBean is present.
     */
    private boolean isShowAd;// 如果没有广告，就单纯显示正常的时间轴布局，如果有，就显示 广告布局

    public NewsItemIndexAdBean() {
    }

    public NewsItemIndexAdBean(XinWenNewsSaveBean newsItemShowCommonBean, AdBean adBean, boolean isShowAd) {
        this.newsItemShowCommonBean = newsItemShowCommonBean;
        this.adBean = adBean;
        this.isShowAd = isShowAd;
    }

    public XinWenNewsSaveBean getNewsItemShowCommonBean() {
        return newsItemShowCommonBean;
    }

    public void setNewsItemShowCommonBean(XinWenNewsSaveBean newsItemShowCommonBean) {
        this.newsItemShowCommonBean = newsItemShowCommonBean;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }

    public boolean isShowAd() {
        return isShowAd;
    }

    public void setIsShowAd(boolean showAd) {
        isShowAd = showAd;
    }

    @Override
    public String toString() {
        // Embeds the item's and the ad's own toString output, or the word null for either.
        return "NewsItemIndexAdBean{" +
                "newsItemShowCommonBean=" + newsItemShowCommonBean +
                ", adBean=" + adBean +
                ", isShowAd=" + isShowAd +
                '}';
    }
}
