/*
 * Holds one reported event that Gson turns into JSON or back. Each field's @SerializedName fixes
 * its snake_case key, so renaming a Java field or accessor leaves the wire format unchanged. The
 * root object carries the event name, source, page address and time. It nests a CustomBean for
 * payment details and a UserReportData for the client's address and user agent. Only currency has
 * a preset value; every other field stays null or zero until a setter fills it.
 */
package com.evveza.adreader.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaceBookReportBean {

    @SerializedName("action_source")
    private String action_source;

    @SerializedName("custom_data")
    private CustomBean custom_data;

    @SerializedName("event_name")
    private String event_name;
    @SerializedName("event_source_url")
    private String event_source_url;
    /**
     * Kept as an int, so Gson writes a bare JSON number; nothing here converts the unit the caller
     * stores.
     */
    @SerializedName("event_time")
    private int event_time;

    @SerializedName("user_data")
    private UserReportData user_data;

    public String getAction_source() {
        return action_source;
    }

    public CustomBean getCustom_data() {
        return custom_data;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getEvent_source_url() {
        return event_source_url;
    }

    public int getEvent_time() {
        return event_time;
    }

    public UserReportData getUser_data() {
        return user_data;
    }

    public void setAction_source(String action_source) {
        this.action_source = action_source;
    }

    public void setCustom_data(CustomBean custom_data) {
        this.custom_data = custom_data;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setEvent_source_url(String event_source_url) {
        this.event_source_url = event_source_url;
    }

    public void setEvent_time(int event_time) {
        this.event_time = event_time;
    }

    public void setUser_data(UserReportData user_data) {
        this.user_data = user_data;
    }

    /**
     * Renders the nested objects through their own toString and quotes strings with single quotes,
     * so the result is for logs and differs from what Gson produces.
     */
    @Override
    public String toString() {
        return "{" +
                "action_source='" + action_source + '\'' +
                ", custom_data=" + custom_data +
                ", event_name='" + event_name + '\'' +
                ", event_source_url='" + event_source_url + '\'' +
                ", event_time=" + event_time +
                ", user_data=" + user_data +
                '}';
    }


    public static class CustomBean {

        /**
         * Starts as "USD" when the object is built by its constructor, so an event serialized
         * without setCurrency still sends that code.
         */
        @SerializedName("currency")
        private String currency = "USD";
        /**
         * A String rather than a number, so Gson emits the amount as a JSON string, for example
         * "9.99" in quotes.
         */
        @SerializedName("value")
        private String value; // 支付金额

        @SerializedName("channel_id")
        private String channel_id;
        @SerializedName("user_id")
        private String user_id;

        /**
         * setContentIds stores the caller's list itself, so later edits to that list show up in
         * the next serialization.
         */
        @SerializedName("content_ids")
        private List<String> content_ids;

        public String getChannelId() {
            return channel_id;
        }

        public List<String> getContentIds() {
            return content_ids;
        }

        public String getCurrency() {
            return currency;
        }

        public String getUserId() {
            return user_id;
        }

        public String getValue() {
            return value;
        }

        public void setChannelId(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setContentIds(List<String> ids) {
            this.content_ids = ids;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setUserId(String user_id) {
            this.user_id = user_id;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Prints only currency and value; channel_id, user_id and content_ids are serialized but
         * never appear in this text.
         */
        @Override
        public String toString() {
            return "{" +
                    "currency='" + currency + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    public static class UserReportData {
        @SerializedName("client_ip_address")
        private String client_ip_address; //ip地址
        @SerializedName("client_user_agent")
        private String client_user_agent; //用户UA

        public String getClient_ip_address() {
            return client_ip_address;
        }

        public String getClient_user_agent() {
            return client_user_agent;
        }

        public void setClient_ip_address(String client_ip_address) {
            this.client_ip_address = client_ip_address;
        }

        public void setClient_user_agent(String client_user_agent) {
            this.client_user_agent = client_user_agent;
        }

        @Override
        public String toString() {
            return "{" +
                    "client_ip_address='" + client_ip_address + '\'' +
                    ", client_user_agent='" + client_user_agent + '\'' +
                    '}';
        }
    }

}
