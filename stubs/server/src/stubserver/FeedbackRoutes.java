// Stand-in server paths for feedback (see StubServer).
package stubserver;

class FeedbackRoutes {

    private final StubServer server;

    FeedbackRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
