/*
 * Holds a download URL and three report strings, tied to download start, download end and app
 * install. The bean only stores them and does no sending or ordering itself. Every getter returns
 * null until its setter runs.
 */
package free.xs.hx.model.bean;

/**
 * 下载消息上报
 */
public class DownloadXWMessage {
    private  String downloadUrl;
    private  String downloadStartReport;
    private  String downloadEndReport;
    private  String appInstallReport;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadStartReport() {
        return downloadStartReport;
    }

    public void setDownloadStartReport(String downloadStartReport) {
        this.downloadStartReport = downloadStartReport;
    }

    public String getDownloadEndReport() {
        return downloadEndReport;
    }

    public void setDownloadEndReport(String downloadEndReport) {
        this.downloadEndReport = downloadEndReport;
    }

    public String getAppInstallReport() {
        return appInstallReport;
    }

    public void setAppInstallReport(String appInstallReport) {
        this.appInstallReport = appInstallReport;
    }
}
