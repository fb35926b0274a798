/*
 * Holds an int status and a list of DataBean records, each a flat set of string fields such as
 * uid, username, registration and last-visit data, counters, role, invitation and referral codes,
 * login provider and app version. Every field is a String, even counts and dates, so callers must
 * parse numbers or times themselves and handle null when a value was never set. The accessors only
 * read and write the public fields and do no checks.
 */
package com.dd.antss.entity.down;

import java.util.List;

public class InviteRecordBean {
    public int status;
    /**
     * Stays null until it is set or mapped, so iterating it needs a null check.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Static nested, unlike the inner DataBean classes in the other beans here, so a mapper or
     * caller can build it without an InviteRecordBean instance.
     */
    public static class DataBean {
        /**
         * uid and uuid are separate strings; nothing here ties one to the other.
         */
        public String uid;
        public String username;
        public String password;
        /**
         * Dates such as regdate, lastvisit, lastpost and expired_at are raw strings with no format
         * enforced here, so any parsing and its failure handling belong to the caller.
         */
        public String regdate;
        public String regip;
        public String validate;
        /**
         * gender is free text here; no allowed values are checked.
         */
        public String gender;
        public String lastip;
        public String lastvisit;
        public String lastpost;
        public String newpm;
        /**
         * Counters such as login_count, invited_num, pageviews and oltime are strings too;
         * Integer.parseInt on them throws NumberFormatException for null or non-numeric text.
         */
        public String login_count;
        public String score;
        public String oltime;
        /**
         * role_id and role_type are separate strings with no check that they agree.
         */
        public String role_id;
        public String role_type;
        public String uuid;
        public String invited_num;
        public String pageviews;
        public String expired_at;
        /**
         * invited_by, sub_aff and aff_code are independent strings; no link between a record and
         * the record that invited it is checked here.
         */
        public String invited_by;
        public String sub_aff;
        public String aff_code;
        /**
         * oauth_id and oauth_type use the same names as in UploadHostLineBean, but each is set on
         * its own and either may be null without the other.
         */
        public String oauth_id;
        public String oauth_type;
        public String app_version;
        /**
         * new_topic_reply and new_comment_reply are strings as well, so a zero count arrives as
         * text rather than as an int 0.
         */
        public String new_topic_reply;
        public String new_comment_reply;

        /**
         * The getters and setters below mirror the public fields one to one, in alphabetical
         * order, and add no checks or conversion.
         */
        public String getAff_code() {
            return aff_code;
        }

        public String getApp_version() {
            return app_version;
        }

        public String getExpired_at() {
            return expired_at;
        }

        public String getGender() {
            return gender;
        }

        public String getInvited_by() {
            return invited_by;
        }

        public String getInvited_num() {
            return invited_num;
        }

        public String getLastip() {
            return lastip;
        }

        public String getLastpost() {
            return lastpost;
        }

        public String getLastvisit() {
            return lastvisit;
        }

        public String getLogin_count() {
            return login_count;
        }

        public String getNew_comment_reply() {
            return new_comment_reply;
        }

        public String getNew_topic_reply() {
            return new_topic_reply;
        }

        public String getNewpm() {
            return newpm;
        }

        public String getOauth_id() {
            return oauth_id;
        }

        public String getOauth_type() {
            return oauth_type;
        }

        public String getOltime() {
            return oltime;
        }

        public String getPageviews() {
            return pageviews;
        }

        public String getPassword() {
            return password;
        }

        public String getRegdate() {
            return regdate;
        }

        public String getRegip() {
            return regip;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getRole_type() {
            return role_type;
        }

        public String getScore() {
            return score;
        }

        public String getSub_aff() {
            return sub_aff;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getUuid() {
            return uuid;
        }

        public String getValidate() {
            return validate;
        }

        public void setAff_code(String aff_code) {
            this.aff_code = aff_code;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setExpired_at(String expired_at) {
            this.expired_at = expired_at;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setInvited_by(String invited_by) {
            this.invited_by = invited_by;
        }

        public void setInvited_num(String invited_num) {
            this.invited_num = invited_num;
        }

        public void setLastip(String lastip) {
            this.lastip = lastip;
        }

        public void setLastpost(String lastpost) {
            this.lastpost = lastpost;
        }

        public void setLastvisit(String lastvisit) {
            this.lastvisit = lastvisit;
        }

        public void setLogin_count(String login_count) {
            this.login_count = login_count;
        }

        public void setNew_comment_reply(String new_comment_reply) {
            this.new_comment_reply = new_comment_reply;
        }

        public void setNew_topic_reply(String new_topic_reply) {
            this.new_topic_reply = new_topic_reply;
        }

        public void setNewpm(String newpm) {
            this.newpm = newpm;
        }

        public void setOauth_id(String oauth_id) {
            this.oauth_id = oauth_id;
        }

        public void setOauth_type(String oauth_type) {
            this.oauth_type = oauth_type;
        }

        public void setOltime(String oltime) {
            this.oltime = oltime;
        }

        public void setPageviews(String pageviews) {
            this.pageviews = pageviews;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public void setRegip(String regip) {
            this.regip = regip;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public void setRole_type(String role_type) {
            this.role_type = role_type;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSub_aff(String sub_aff) {
            this.sub_aff = sub_aff;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setValidate(String validate) {
            this.validate = validate;
        }
    }
}
