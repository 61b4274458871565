/*
 * Gson response model whose data holds two flags, cared and praised, both kept as strings.
 */
package com.bralazo.response;

import com.google.gson.annotations.SerializedName;

public class OptionStatus extends BaseResponse {
    /**
     * praised : true
     * cared : true
     */

    @SerializedName("data")
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * These are strings, not booleans: Gson turns a JSON true into "true", so compare with
         * "true".equals(...).
         */
        @SerializedName("cared")
        private String cared;
        @SerializedName("praised")
        private String praised;

        public String getCared() {
			return cared;
		}

		public void setCared(String cared) {
			this.cared = cared;
		}

		public void setPraised(String praised) {
            this.praised = praised;
        }

        public String getPraised() {
            return praised;
        }
    }
}
