// Stand-in for the instance-id result (shrunk name): the instance id and its token.
package b.f.b.m;

public final class a_2 {
    private final String id;
    private final String token;

    public a_2(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
