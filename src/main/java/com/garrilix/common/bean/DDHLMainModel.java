package com.garrilix.common.bean;

import java.util.List;

/**
 * The home page data (parsed by Gson): the user's name, balance and avatar, the customer-service
 * link, the red-packet withdraw task, the red-paper groups and the home ad switches.
 */
public class DDHLMainModel {

    public static class Result {
        private String userName;
        /**
         * The boxed types read null when the response lacks them, and unboxing a null throws.
         * Check before using them as numbers.
         */
        private Double userMoney;
        private String kefuUrl;
        private String userPic;
        private HbTxTask hbTxTask;
        private List<MyList> list;
        private Integer cpadSwitchMrscjrsy;
        private Integer cpFrequencyFromGroup;

        public String getUserName() {
            return userName;
        }

        public Double getUserMoney() {
            return userMoney;
        }

        public String getKefuUrl() {
            return kefuUrl;
        }

        public String getUserPic() {
            return userPic;
        }

        public HbTxTask getHbTxTask() {
            return hbTxTask;
        }

        public List<MyList> getList() {
            return list;
        }

        public Integer getCpadSwitchMrscjrsy() {
            return cpadSwitchMrscjrsy;
        }

        public Integer getCpFrequencyFromGroup() {
            return cpFrequencyFromGroup;
        }

        /** Red packets taken (lqNum) out of those a withdraw asks for (totalNum). */
        public static class HbTxTask {
            /**
             * Either count may be null. Check both before computing progress.
             */
            private Integer lqNum;
            private Integer totalNum;

            public Integer getLqNum() {
                return lqNum;
            }

            public Integer getTotalNum() {
                return totalNum;
            }
        }

        /** A red-paper group: its type and name; click marks the one last opened. */
        public static class MyList {
            private int type;
            private String name;
            /**
             * The only field the page changes after parsing. type and click read 0 and false when
             * absent.
             */
            private boolean click;

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }
    }
}
