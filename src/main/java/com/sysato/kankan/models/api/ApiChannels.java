/*
 * API result carrying an array of channels, each a type string and a name string, settable through
 * either constructor.
 */
package com.sysato.kankan.models.api;

public class ApiChannels extends ApiResult {
    public Channel[] channels;

    public static class Channel {
        public String type;
        public String name;

        public Channel() {}

        public Channel(String type, String name) {
            this.type = type;
            this.name = name;
        }
    }
}
