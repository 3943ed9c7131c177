/*
 * Two levels of read-only values: the top level holds is_remember_account and a nested Data with
 * seven strings. getData is null and is_remember_account is 0 when the answer leaves them out, so
 * callers should check data before reading its strings.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer of kf: customer service entries.
 */
public class GetGameCssBean extends BaseData {
    private Data data;
    private int is_remember_account;

    /**
     * Each string is returned exactly as received; none is checked or parsed here.
     */
    public static class Data {
        private String kft;
        private String kfq;
        private String kfq_url;
        private String pyq_url;
        private String contactURL;
        private String gzh_name;
        private String gzh_url;

        public String getKft() {
            return kft;
        }

        public String getKfq() {
            return kfq;
        }

        public String getKfq_url() {
            return kfq_url;
        }

        public String getPyq_url() {
            return pyq_url;
        }

        public String getContactURL() {
            return contactURL;
        }

        public String getGzh_name() {
            return gzh_name;
        }

        public String getGzh_url() {
            return gzh_url;
        }
    }

    public Data getData() {
        return data;
    }

    public int getIs_remember_account() {
        return is_remember_account;
    }
}
