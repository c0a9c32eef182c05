/*
 * Pairs a message string with a flag that says whether it is to be posted. The constructor sets
 * both, and setters can change them later.
 */
package payload;

/**
 * 负载细节
 */

public class Payload {

    public Payload(String msg, boolean post) {
        this.msg = msg;
        this.post = post;
    }

    /**是否post*/
    private boolean post;
    /**内容*/
    private String msg;

    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
