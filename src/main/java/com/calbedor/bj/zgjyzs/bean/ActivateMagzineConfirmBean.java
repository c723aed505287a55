package com.calbedor.bj.zgjyzs.bean;

/**
 * 电子期刊激活的返回：{"result":{"status_info":{"status_code":183},"activate_status":{"status_code":0}}}
 */
public class ActivateMagzineConfirmBean {

    /**
     * No class here assigns its fields, so a key missing from the response makes the matching
     * getter return null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private StatusBean status_info;
        private StatusBean activate_status;

        public StatusBean getStatus_info() {
            return status_info;
        }

        public StatusBean getActivate_status() {
            return activate_status;
        }
    }

    public static class StatusBean {
        /**
         * An absent status_code reads 0, which cannot be told apart from a real 0.
         */
        private int status_code;

        public int getStatus_code() {
            return status_code;
        }
    }
}
