/*
 * Models a server response that carries an int report value and an optional money string in ext,
 * on top of whatever BaseData holds. Data nests inside the response and Ext nests inside Data.
 * Each is a plain mutable holder with public fields and matching accessors, so it can be filled
 * through either.
 */
package com.ds.logreport.bean;

import com.ds.gamesdk.net.model.BaseData;

public class ReportContrlBean extends BaseData {

    public static class Data {

        public static class Ext {
            public String money;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

        }

        public int report;
        public Ext ext;

        public Ext getExt() {
            return ext;
        }

        public int getReport() {
            return report;
        }

        public void setExt(Ext ext) {
            this.ext = ext;
        }

        public void setReport(int report) {
            this.report = report;
        }

        @Override
        public String toString() {
            // ext may be null, and the check prints null instead of throwing.
            return "Data [report=" + report + ", ext.money = " + (ext == null ? null : ext.money) + ", ]";
        }

    }

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Appends BaseData's own toString so that the inherited fields appear too.
        return "ReportContrlBean{" +
                "data=" + data +
                ";BaseData:" + super.toString() +
                "}";
    }
}
