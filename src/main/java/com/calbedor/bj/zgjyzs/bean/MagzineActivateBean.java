/*
 * Read-only holder for the activation status reply, nested result → activate_status as in the JSON
 * above.
 */
package com.calbedor.bj.zgjyzs.bean;

/**
 * 电子期刊开通状态：{"result":{"activate_status":{"activate_status":0,"end_time":""}}}
 */
public class MagzineActivateBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ActivateStatusBean activate_status;

        public ActivateStatusBean getActivate_status() {
            return activate_status;
        }
    }

    public static class ActivateStatusBean {
        /**
         * An int that reads 0 when absent, so a missing status cannot be told from 0. end_time may
         * arrive as an empty string.
         */
        private int activate_status;
        private String end_time;

        public int getActivate_status() {
            return activate_status;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
