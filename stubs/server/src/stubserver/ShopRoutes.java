// Stand-in server paths for my shop's goods, sharing, the warehouse, invited merchants (see StubServer).
package stubserver;

class ShopRoutes {

    private final StubServer server;

    ShopRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
