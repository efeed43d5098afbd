// Stand-in for Realm's RealmObject (shrunk name e.a.p): the base of stored objects.
package e.a;

public abstract class p {
}
