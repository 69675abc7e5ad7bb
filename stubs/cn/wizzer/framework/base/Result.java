// Stand-in for the Result class of a framework that no registry here serves: code, msg and data.
package cn.wizzer.framework.base;

public class Result {

    private int code;
    private String msg;
    private Object data;

    private Result(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static Result success() {
        return new Result(0, "操作成功");
    }

    public static Result error() {
        return new Result(1, "操作失败");
    }

    public Result addMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Result addData(Object data) {
        this.data = data;
        return this;
    }
}
