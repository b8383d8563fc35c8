// Stand-in server paths for income, settlement, withdrawals, bank cards, phone binding (see StubServer).
package stubserver;

class MoneyRoutes {

    private final StubServer server;

    MoneyRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
