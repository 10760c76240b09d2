/*
 * Holds one Data that pairs two independent lists, rdp_res of RdpApps.Res and web_res of
 * WebApps.Res, so one response can carry both kinds of entry. Neither list is copied or checked,
 * and each is null until set.
 */
package com.welnenia.freerdpcore.entity;

import java.util.List;

public class RecommendApps extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private List<RdpApps.Res> rdp_res;

        public List<WebApps.Res> getWeb_res() {
            return web_res;
        }

        public void setWeb_res(List<WebApps.Res> web_res) {
            this.web_res = web_res;
        }

        private List<WebApps.Res> web_res;

        public List<RdpApps.Res> getRdp_res() {
            return rdp_res;
        }

        public void setRdp_res(List<RdpApps.Res> rdp_res) {
            this.rdp_res = rdp_res;
        }


    }
}
