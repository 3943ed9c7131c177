/*
 * Holds the endpoint addresses and the request-signing key template shared by the SDK's service
 * classes, plus two helpers those classes call around each HTTP exchange. The URL fields are
 * static strings built once at class load by appending fixed paths to base addresses from Config,
 * so they keep whatever base values Config held at that moment. transformsException turns any
 * non-200 HTTP status into an exception, and encryptUDID produces the RSA-encrypted,
 * Base64-encoded device id that several requests send as uuid.
 */
package com.ds.gamesdk.net.service;

import com.ds.gamesdk.Config;
import com.ds.gamesdk.net.context.ApplicationContext;
import com.ds.gamesdk.net.exception.NetworkException;
import com.ds.gamesdk.net.exception.TimeoutException;
import com.ds.gamesdk.net.net.HttpCallResult;
import com.ds.gamesdk.net.net.HttpUtility;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.utilss.Base64;
import com.ds.gamesdk.net.utilss.RuntimeContext;
import com.ds.gamesdk.net.utilss.StringHelper;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility {

    /**
     * Format template: services pass an app id to String.format so it replaces %s, then append a
     * timestamp and MD5 the whole text to form the sign parameter.
     */
    public final static String KEY = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";

    public static String FACE_URL = Config.faceUrl;
    public static String POST_URL = Config.postUrl;
    public static String ADNOTIFY = Config.adnotifyUrl;
    public static String H5 = Config.h5Url;
    public static String PROTOCOL_BASE_URL = Config.protocolUrl;
    /**
     * H5 and PROTOCOL_BASE_URL must stay declared above the fields that read them, because static
     * initialisers run in textual order and Java rejects a forward reference by simple name.
     */
    public static String RED_BAG_URL = H5 + "/redpack" + DsBaseInfo.PACKAGE_TYPE + "/index.html";
    public static String USER_AGREEMENTURL = PROTOCOL_BASE_URL + "/html/user_agreement.html";
    public static String USER_SERVICES_CY = PROTOCOL_BASE_URL + "/html/user_services_cy.html";
    public static String PRIVACY_CY = PROTOCOL_BASE_URL + "/html/user_privacy_cy.html";


    public static String BASE_ACCOUNT_URL = FACE_URL + "/mpsw/index.php";
    public static String DATAS_URL = FACE_URL + "/mpsw/datas.php";
    public static String Login_Pay_Type = FACE_URL + "/mpsw/lyZt.php";
    public static String BASE_PAY_URL = FACE_URL + "/mpsw/pm.php";
    public static String GET_PAY_TYPE = FACE_URL + "/mpsw/p_change.php";
    protected static String LOG_URL = FACE_URL + "/mpsw/log.php";


    public static String SUBMIT_GAME_ROLEINFO = POST_URL + "/face/andUserInfo.php";
    public static String DEVICE_REPORT_COMMIT = POST_URL + "/face/tj.php";


    /**
     * 转型错误码
     *
     * @param objResult
     * @throws Exception
     */
    protected void transformsException(HttpCallResult objResult) throws Exception {
        // Only status 200 passes. A 408 becomes TimeoutException so callers can tell a timeout
        // apart, and any other status, for example 500, becomes NetworkException carrying the
        // status and the raw body.
        if (objResult.state != 200) {
            if (objResult.state == 408) {
                throw new TimeoutException();
            }

            throw new NetworkException("服务器异常::" + objResult.state
                    + "|result:" + objResult.result);
        }
    }


    public static String encryptUDID() throws Exception {
        // Both checks run before any cipher work, so a missing key or a blank UDID fails with
        // IllegalArgumentException instead of a crypto error.
        if (ApplicationContext.shareContext().privateKey == null) {
            throw new IllegalArgumentException("私钥不能为空");
        }
        if (StringHelper.isBlank(ApplicationContext.shareContext().UDID)) {
            throw new IllegalArgumentException("UDID不能为空");
        }
        // A single doFinal with PKCS#1 v1.5 padding means the UDID bytes, taken in the default
        // charset, must fit one RSA block, for example at most 245 bytes with a 2048-bit key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, ApplicationContext.shareContext().privateKey);
        byte[] enBytes = cipher.doFinal(ApplicationContext.shareContext()
                .UDID.getBytes());
        RuntimeContext.writeDebugMsg("DemoSDK", new String(enBytes));
        // Base64 turns the binary ciphertext into text; callers append this string to their form
        // bodies unchanged.
        String encrypted = Base64.encode(enBytes);
        RuntimeContext.writeDebugMsg("DemoSDK", "encrypted:" + encrypted);

        return encrypted;
    }

}
