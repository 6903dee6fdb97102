/*
 * Stand-in for the payment providers (WeChat Pay, Alipay and the bank's card payment), which are
 * billing and are not rebuilt: every payment answers unpaid. The backend registers each order it
 * opens under the key the payment carries; only a test may set paid, and then a payment runs the
 * order's onPaid, as the provider's notice to the backend would.
 */
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayGateway {
    /** False: every payment is refused. Only tests set it. */
    public static volatile boolean paid = false;
    private static final Map<String, Runnable> orders = new ConcurrentHashMap<>();

    public static void open(String key, Runnable onPaid) {
        orders.put(key, onPaid);
    }

    /** Pays the order under the key: false, unpaid, unless a test set paid. */
    public static boolean pay(String key) {
        if (!paid) {
            return false;
        }
        Runnable onPaid = orders.remove(key);
        if (onPaid == null) {
            return false;
        }
        onPaid.run();
        return true;
    }
}
