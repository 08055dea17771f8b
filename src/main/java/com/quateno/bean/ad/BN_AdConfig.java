package com.quateno.bean.ad;

/** The server's ad config; params.f2.n is the seconds before the timed interstitial. */
public class BN_AdConfig {
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private F2Bean f2;

        public F2Bean getF2() {
            return f2;
        }

        public static class F2Bean {
            private String n;

            public String getN() {
                return n;
            }
        }
    }
}
