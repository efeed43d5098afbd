// Stand-in for Realm's RealmObject: the base of stored objects.
package io.realm;

public abstract class RealmObject {
}
