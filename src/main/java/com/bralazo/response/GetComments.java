/*
 * Gson response model for a comment listing: a total commentNum plus a data list of DataEntity
 * entries. Each entry is one reply, holding its author's picture URL, nickname and user id, the
 * reply text and time, and the comment id. The accessors only read and write fields.
 */
package com.bralazo.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetComments extends BaseResponse {
	@SerializedName("commentNum")
	private int commentNum;
	/**
	 * Gson keeps a field's default for an absent key, so this stays null when the JSON has no
	 * "data" key; check it before iterating.
	 */
	@SerializedName("data")
	private List<DataEntity> data;

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {
		@SerializedName("picUrl")
		private String picUrl;
		@SerializedName("replyTime")
		private String replyTime;
		@SerializedName("replyMsg")
		private String replyMsg;
		/**
		 * commentId and userId are int, so a fractional value such as 12.5 makes parsing fail,
		 * while replyTime keeps whatever text the server sends.
		 */
		@SerializedName("commentId")
		private int commentId;
		@SerializedName("replyNickName")
		private String replyNickName;
		@SerializedName("userId")
		private int userId;

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public void setReplyTime(String replyTime) {
			this.replyTime = replyTime;
		}

		public void setReplyMsg(String replyMsg) {
			this.replyMsg = replyMsg;
		}

		public void setCommentId(int commentId) {
			this.commentId = commentId;
		}

		public void setReplyNickName(String replyNickName) {
			this.replyNickName = replyNickName;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public String getReplyTime() {
			return replyTime;
		}

		public String getReplyMsg() {
			return replyMsg;
		}

		public int getCommentId() {
			return commentId;
		}

		public String getReplyNickName() {
			return replyNickName;
		}

		public int getUserId() {
			return userId;
		}
	}
}
