/* Part of the backend stand-in (see Backend): bank cards, orders, payments and withdrawals. */
package backend;

class BankApi {
    static void register(final Backend b) {
    }
}
