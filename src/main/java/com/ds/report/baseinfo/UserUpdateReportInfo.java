/*
 * Carries a user's optional profile details as five string fields. Each field starts as an empty
 * string, so getters return "" rather than null until a setter runs, and toString prints all five
 * in single quotes.
 */
package com.ds.report.baseinfo;

public class UserUpdateReportInfo {
    private String true_name = "";
    private String id_card = "";
    private String email = "";
    private String qq = "";
    private String phone_number = "";

    public UserUpdateReportInfo() {
    }

    public String getEmail() {
        return this.email;
    }

    public String getId_card() {
        return this.id_card;
    }

    public String getPhone_number() {
        return this.phone_number;
    }

    public String getQq() {
        return this.qq;
    }

    public String getTrue_name() {
        return this.true_name;
    }

    /**
     * Setters store the argument as given. Passing null replaces the empty default, and toString
     * then prints 'null' for that field.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String toString() {
        return "UserUpdateReportInfo{true_name='" + this.true_name + '\'' + ", id_card='" + this.id_card + '\'' + ", email='" + this.email + '\'' + ", qq='" + this.qq + '\'' + ", phone_number='" + this.phone_number + '\'' + '}';
    }
}
