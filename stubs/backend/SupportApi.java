/* Part of the backend stand-in (see Backend): driving licences, help, customer service and messages. */
package backend;

class SupportApi {
    static void register(final Backend b) {
    }
}
