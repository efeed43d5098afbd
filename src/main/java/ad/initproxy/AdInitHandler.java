/*
 * Logs every call that reaches it as a reflection invocation handler; for onInitialized it reads
 * getMessage from each argument, treated as an Audience Network InitResult, and logs that too.
 * Reflection failures are printed and swallowed, and each call returns null.
 */
package ad.initproxy;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdInitHandler implements InvocationHandler {
    public AdInitHandler(byte ignored) {
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) {
        try {
            String methodName = method.getName();
            LogUtils.d(String.format("%s called.", methodName));
            if (methodName.equals("onInitialized")) {

                for (Object obj : objects) {
                    // The InitResult class and its method are looked up by name again for every
                    // argument.
                    String msg = (String)Class.forName("com.facebook.ads.AudienceNetworkAds$InitResult")
                            .getMethod("getMessage")
                            .invoke(obj);
                    LogUtils.d(msg);
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }
}
