package com.elbebex.wifilocating.sdk.api.model;

/**
 * What the service tells of an access point it knows.
 */
public final class QueryApJSON {

    public static class Ap {
        private String ssid;
        private String bssid;
        private String pwd;
        private String seclvl;
        private String topn;

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public void setSeclvl(String seclvl) {
            this.seclvl = seclvl;
        }

        public void setTopn(String topn) {
            this.topn = topn;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
