// Stand-in server paths for after-sale parcels (see StubServer).
package stubserver;

class AfterSaleRoutes {

    private final StubServer server;

    AfterSaleRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
