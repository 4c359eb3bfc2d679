// Stand-in for a Google Mobile Ads internal that ServiceContainer (a copy of the ads SDK's service singleton) builds; nothing runs through it.
package app.ids;

public class IdGenerator {
    public IdGenerator(int kind) {}
}
