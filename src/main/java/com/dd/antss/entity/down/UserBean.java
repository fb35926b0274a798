/*
 * Holds a user-related response as plain public fields. The outer UserBean carries a status code,
 * a set of text and link strings, and a few int flags. Its nested DataBean carries one account
 * record. Every getter returns its field unchanged and every setter assigns it, with no checks,
 * copies or conversion, so code may use the public fields or the accessors interchangeably and
 * will see the same state. The two classes are linked only through the data field, which stays
 * null until something assigns it.
 */
package com.dd.antss.entity.down;

/**
 * Mutable and unsynchronized: a setter or a direct field write changes what every holder of the
 * same reference sees, so an instance shared across threads needs coordination outside this class.
 */
public class UserBean{

    /**
     * Reference to the nested account record; it is null until assigned, so a caller reading
     * data.uid must check data first or get a NullPointerException.
     */
    public DataBean data;
    /**
     * Primitive int, so an instance never given a status reports 0, which cannot be told apart
     * from an explicit 0.
     */
    public int status;
    /**
     * One declaration creates nine separate String fields; each starts null, and each has its own
     * get/set pair further down.
     */
    public String aff_transfer,sign_transfer,aff_transfer_img,
            sign_desc,aff_transfer_desc,sign_transfer_desc,sign_after_desc,bind_mobile_desc,quit_msg;

    /**
     * exchangeAffTip is camel case while most fields use underscores, so anything that binds input
     * keys by field name must match each spelling exactly.
     */
    public String ticket_hint,exchangeAffTip;
    /**
     * Nine more String fields in one statement; onlineContact is the other camel-case name, and
     * the leading comma on the continued line is only layout.
     */
    public String invited_page,aff_page,aff_url,site_url,web_url,question_url
            ,privacy_url,upload_img_ticket,onlineContact;
    /**
     * An int like status and notice_bind_phone, so it defaults to 0 rather than null.
     */
    public int is_sign;

    /**
     * email lives on the outer class and is a String, while is_email in DataBean is a separate
     * String field; setting one never touches the other.
     */
    public String email;
    public int notice_bind_phone;
    /**
     * Accessor pairs touch only their own field, and their order differs from the field
     * declaration order, which has no effect on behavior.
     */
    public String getQuit_msg() {
        return quit_msg;
    }

    public void setQuit_msg(String quit_msg) {
        this.quit_msg = quit_msg;
    }
    public String getBind_mobile_desc() {
        return bind_mobile_desc;
    }

    public void setBind_mobile_desc(String bind_mobile_desc) {
        this.bind_mobile_desc = bind_mobile_desc;
    }
    public String getSign_transfer_desc() {
        return sign_transfer_desc;
    }

    public void setSign_transfer_desc(String sign_transfer_desc) {
        this.sign_transfer_desc = sign_transfer_desc;
    }


    /**
     * URL fields such as aff_url, site_url and web_url are bare Strings; nothing checks that they
     * are well formed, so code that opens them must handle null or malformed text itself.
     */
    public String getAff_url() {
        return aff_url;
    }

    public void setAff_url(String aff_url) {
        this.aff_url = aff_url;
    }

    public String getSite_url() {
        return site_url;
    }

    public void setSite_url(String site_url) {
        this.site_url = site_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getSign_after_desc() {
        return sign_after_desc;
    }

    public void setSign_after_desc(String sign_after_desc) {
        this.sign_after_desc = sign_after_desc;
    }

    public String getOnlineContact() {
        return onlineContact;
    }

    public void setOnlineContact(String onlineContact) {
        this.onlineContact = onlineContact;
    }

    public String getQuestion_url() {
        return question_url;
    }

    public void setQuestion_url(String question_url) {
        this.question_url = question_url;
    }

    /**
     * Returns the raw int unchanged; nothing here limits its range, so any meaning of particular
     * values is decided by callers.
     */
    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }
    public String getAff_page() {
        return aff_page;
    }

    public void setAff_page(String aff_page) {
        this.aff_page = aff_page;
    }


    public String getAff_transfer_desc() {
        return aff_transfer_desc;
    }

    public void setAff_transfer_desc(String aff_transfer_desc) {
        this.aff_transfer_desc = aff_transfer_desc;
    }


    /**
     * Returns whatever String was last stored, or null if none was, with no expiry or reuse
     * tracking in this class.
     */
    public String getUpload_img_ticket() {
        return upload_img_ticket;
    }

    public void setUpload_img_ticket(String upload_img_ticket) {
        this.upload_img_ticket = upload_img_ticket;
    }

    public String getAff_transfer_img() {
        return aff_transfer_img;
    }

    public void setAff_transfer_img(String aff_transfer_img) {
        this.aff_transfer_img = aff_transfer_img;
    }


    public String getExchangeAffTip() {
        return exchangeAffTip;
    }

    public void setExchangeAffTip(String exchangeAffTip) {
        this.exchangeAffTip = exchangeAffTip;
    }
    public String getInvited_page() {
        return invited_page;
    }

    public void setInvited_page(String invited_page) {
        this.invited_page = invited_page;
    }

    /**
     * Returns 0 when never set, the same default as status and is_sign, so 0 alone does not show
     * whether a value was supplied.
     */
    public int getNotice_bind_phone() {
        return notice_bind_phone;
    }

    public void setNotice_bind_phone(int notice_bind_phone) {
        this.notice_bind_phone = notice_bind_phone;
    }

    public String getTicket_hint() {
        return ticket_hint;
    }

    public void setTicket_hint(String ticket_hint) {
        this.ticket_hint = ticket_hint;
    }
    public String getPrivacy_url() {
        return privacy_url;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    public String getAff_transfer() {
        return aff_transfer;
    }

    public void setAff_transfer(String aff_transfer) {
        this.aff_transfer = aff_transfer;
    }

    public String getSign_transfer() {
        return sign_transfer;
    }

    public void setSign_transfer(String sign_transfer) {
        this.sign_transfer = sign_transfer;
    }

    public String getSign_desc() {
        return sign_desc;
    }

    public void setSign_desc(String sign_desc) {
        this.sign_desc = sign_desc;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the stored DataBean reference itself, not a copy, so edits through the returned
     * object are visible through this UserBean and any other holder of it.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference wholesale; passing null detaches the record, and a DataBean set on
     * two UserBeans is shared by both.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int, including negatives, with no validation.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested class, so new UserBean.DataBean() works without an outer UserBean and the
     * record holds no hidden reference to one.
     */
    public static class DataBean {

        /**
         * Almost every record field is a String, including identifiers and values callers may want
         * as numbers; any arithmetic needs a parse step that deals with null or non-numeric text.
         */
        public String uid;
        public String username;
        public String aff;
        public String invited_by;
        public String sub_aff;
        public String gender;
        public String is_email;
        public String is_mobile;
        /**
         * regdate and similar values are plain Strings with no enforced format, so parsing and
         * time-zone handling fall to the caller.
         */
        public String regdate;
        public String regip;
        public String lastip;
        public String lastactivity;
        public String login_count;
        public String lastolupdate;
        public String oltime;
        public String lastpost;
        public String lastvisit;
        public String spageviews;
        public String pageviews;
        public String password;

        public String user_task;
        public String aff_code;
        public String score;
        public String vip_day;
        public String validate;
        public String viewed_num;
        public String invited_num;
        /**
         * left_num, have_num and privilege_num are int, unlike viewed_num, invited_num and
         * poster_num, which are Strings; for example, have_num 3 plus Integer.parseInt("2") from
         * invited_num gives 5, but parseInt throws NumberFormatException if invited_num is null or
         * not digits.
         */
        public int left_num;
        public int have_num;
        public int privilege_num;
        public String poster_num;
        public String new_comment_reply;
        public String new_topic_reply;
        public String newpm;
        public String role_id;
        public String oauth_type;
        public String oauth_id;
        public String uuid;
        public String sid;
        /**
         * The only long field in the record, so a value above Integer.MAX_VALUE (2147483647) is
         * held without loss; an unset record holds 0.
         */
        public long expired_at;
        /**
         * expire_description and expire_desc are two distinct fields with separate accessors;
         * setting one leaves the other as it was.
         */
        public String expire_description;
        public String sessionuid;
        public String role_type;
        public String seccode;
        public String expire_desc;
        public String group_url;




        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAff() {
            return aff;
        }

        public void setAff(String aff) {
            this.aff = aff;
        }

        public String getInvited_by() {
            return invited_by;
        }

        public void setInvited_by(String invited_by) {
            this.invited_by = invited_by;
        }

        public String getSub_aff() {
            return sub_aff;
        }

        public void setSub_aff(String sub_aff) {
            this.sub_aff = sub_aff;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getIs_email() {
            return is_email;
        }

        public void setIs_email(String is_email) {
            this.is_email = is_email;
        }

        public String getIs_mobile() {
            return is_mobile;
        }

        public void setIs_mobile(String is_mobile) {
            this.is_mobile = is_mobile;
        }

        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public String getRegip() {
            return regip;
        }

        public void setRegip(String regip) {
            this.regip = regip;
        }

        public String getLastip() {
            return lastip;
        }

        public void setLastip(String lastip) {
            this.lastip = lastip;
        }

        public String getLastactivity() {
            return lastactivity;
        }

        public void setLastactivity(String lastactivity) {
            this.lastactivity = lastactivity;
        }

        public String getLogin_count() {
            return login_count;
        }

        public void setLogin_count(String login_count) {
            this.login_count = login_count;
        }

        public String getLastolupdate() {
            return lastolupdate;
        }

        public void setLastolupdate(String lastolupdate) {
            this.lastolupdate = lastolupdate;
        }

        public String getOltime() {
            return oltime;
        }

        public void setOltime(String oltime) {
            this.oltime = oltime;
        }

        public String getLastpost() {
            return lastpost;
        }

        public void setLastpost(String lastpost) {
            this.lastpost = lastpost;
        }

        public String getLastvisit() {
            return lastvisit;
        }

        public void setLastvisit(String lastvisit) {
            this.lastvisit = lastvisit;
        }

        public String getSpageviews() {
            return spageviews;
        }

        public void setSpageviews(String spageviews) {
            this.spageviews = spageviews;
        }

        public String getPageviews() {
            return pageviews;
        }

        public void setPageviews(String pageviews) {
            this.pageviews = pageviews;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }


        public String getUser_task() {
            return user_task;
        }

        public void setUser_task(String user_task) {
            this.user_task = user_task;
        }

        public String getAff_code() {
            return aff_code;
        }

        public void setAff_code(String aff_code) {
            this.aff_code = aff_code;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getVip_day() {
            return vip_day;
        }

        public void setVip_day(String vip_day) {
            this.vip_day = vip_day;
        }


        public String getValidate() {
            return validate;
        }

        public void setValidate(String validate) {
            this.validate = validate;
        }

        public String getViewed_num() {
            return viewed_num;
        }

        public void setViewed_num(String viewed_num) {
            this.viewed_num = viewed_num;
        }

        public String getInvited_num() {
            return invited_num;
        }

        public void setInvited_num(String invited_num) {
            this.invited_num = invited_num;
        }

        /**
         * Returns 0 for a record whose left_num was never set, with no lower or upper bound
         * applied.
         */
        public int getLeft_num() {
            return left_num;
        }

        public void setLeft_num(int left_num) {
            this.left_num = left_num;
        }

        public int getHave_num() {
            return have_num;
        }

        public void setHave_num(int have_num) {
            this.have_num = have_num;
        }

        public int getPrivilege_num() {
            return privilege_num;
        }

        public void setPrivilege_num(int privilege_num) {
            this.privilege_num = privilege_num;
        }

        public String getPoster_num() {
            return poster_num;
        }

        public void setPoster_num(String poster_num) {
            this.poster_num = poster_num;
        }

        public String getNew_comment_reply() {
            return new_comment_reply;
        }

        public void setNew_comment_reply(String new_comment_reply) {
            this.new_comment_reply = new_comment_reply;
        }

        public String getNew_topic_reply() {
            return new_topic_reply;
        }

        public void setNew_topic_reply(String new_topic_reply) {
            this.new_topic_reply = new_topic_reply;
        }

        public String getNewpm() {
            return newpm;
        }

        public void setNewpm(String newpm) {
            this.newpm = newpm;
        }
        public String getRole_id() {
            return role_id;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public String getOauth_type() {
            return oauth_type;
        }

        public void setOauth_type(String oauth_type) {
            this.oauth_type = oauth_type;
        }

        public String getOauth_id() {
            return oauth_id;
        }

        public void setOauth_id(String oauth_id) {
            this.oauth_id = oauth_id;
        }



        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        /**
         * Returns the stored long unchanged; the unit is not fixed by this class, and any
         * comparison with the current time is left to callers.
         */
        public long getExpired_at() {
            return expired_at;
        }

        public void setExpired_at(long expired_at) {
            this.expired_at = expired_at;
        }

        public String getExpire_description() {
            return expire_description;
        }

        public void setExpire_description(String expire_description) {
            this.expire_description = expire_description;
        }

        /**
         * sessionuid is independent of uid; nothing keeps the two in step, so each must be set on
         * its own.
         */
        public String getSessionuid() {
            return sessionuid;
        }

        public void setSessionuid(String sessionuid) {
            this.sessionuid = sessionuid;
        }

        public String getRole_type() {
            return role_type;
        }

        public void setRole_type(String role_type) {
            this.role_type = role_type;
        }


        public String getSeccode() {
            return seccode;
        }

        public void setSeccode(String seccode) {
            this.seccode = seccode;
        }

        /**
         * Reads expire_desc only; a value placed in expire_description is not returned here.
         */
        public String getExpire_desc() {
            return expire_desc;
        }

        public void setExpire_desc(String expire_desc) {
            this.expire_desc = expire_desc;
        }

        public String getGroup_url() {
            return group_url;
        }

        /**
         * Like every setter here, accepts null, which the matching getter then returns as null.
         */
        public void setGroup_url(String group_url) {
            this.group_url = group_url;
        }


    }
}
