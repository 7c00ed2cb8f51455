// Stand-in for the app's web API (a small working replacement, not the real service): an error
// answered as the envelope {"code":c,"msg":m,"data":""}. The app's ErrorProcessInterceptor turns a
// non-zero code into ApiException(10000 + c, msg): 100 -> 10100 (RenririoService.CODE_TOKEN_INVALID),
// 300 -> 10300 (RenririoService.CODE_FAILED).
package standin.api;

final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    static final int TOKEN_INVALID = 100;
    static final int FAILED = 300;

    final int code;

    ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
