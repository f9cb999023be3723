/*
 * A list of alarm member accounts that converts itself to and from JSON with Gson, used as the
 * value of Alarm's account_list column. Entries are compared by email, so list lookups and
 * removals treat two entries with the same email as one.
 */
package com.drarinex.drarinex.models;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class AlarmAccountList extends ArrayList<AlarmAccountList.AlarmAccount> implements Serializable {

    private static final long serialVersionUID = 4695204002237334073L;

    public static String toJsonString(AlarmAccountList accountList) {
        Gson gson = new Gson();
        return gson.toJson(accountList);
    }

    public static AlarmAccountList fromJsonString(String jsonString) {
        Gson gson = new Gson();
        // Any parse failure, including malformed JSON, is swallowed and yields null, so callers
        // cannot tell bad text from a JSON null.
        try {
            return gson.fromJson(jsonString, AlarmAccountList.class);
        } catch (Exception e) {
        }
        return null;
    }

    public static class AlarmAccount {

        public AlarmAccount(String email) {
            this.email = email;
        }

        /**
         * Gson reads and writes these public fields under their own names, so renaming a field
         * changes the stored JSON keys.
         */
        public String email;

        public Boolean in;

        public Boolean notificationEmail;

        public Boolean notificationPush;

        public String soundName;

        /**
         * Equality is by email alone; a null email never equals anything, even itself. hashCode is
         * derived from the email as well.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj instanceof AlarmAccount) {
                return email != null && email.equals(((AlarmAccount)obj).email);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A null email hashes to 0, which stays consistent with equals treating a null email
            // as unequal to everything.
            return email != null ? email.hashCode() : 0;
        }
    }

}
