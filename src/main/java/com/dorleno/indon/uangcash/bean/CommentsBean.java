/*
 * Gson target for a product's comment list. Each ResultBean is one comment with its author, text
 * and like data. Only likeNum, isLike and status have setters, so only these can change after
 * parsing; the rest come only from the answer.
 */
package com.dorleno.indon.uangcash.bean;

import java.util.List;

public class CommentsBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String productId;
        private String nickName;
        private String avatar;
        private String content;
        /**
         * Held as a string, so any count arithmetic on it needs parsing first.
         */
        private String likeNum;
        /** "1" when this user liked the comment, "0" otherwise. */
        private String isLike;
        /** "0" collapsed, "1" expanded (local view state). */
        private String status;

        public String getId() {
            return id;
        }

        public String getProductId() {
            return productId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getLikeNum() {
            return likeNum;
        }

        /**
         * Lets the like count be changed in place on the parsed entry.
         */
        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Gson fills status only if the answer carries it; otherwise it starts null, not "0".
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
