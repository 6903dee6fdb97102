/* Part of the backend stand-in (see Backend): the fuel card. */
package backend;

class OilApi {
    static void register(final Backend b) {
    }
}
