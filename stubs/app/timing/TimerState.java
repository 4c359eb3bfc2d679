// Stand-in for a Google Mobile Ads internal that ServiceContainer (a copy of the ads SDK's service singleton) builds; nothing runs through it.
package app.timing;

public class TimerState {
    public long time;

    public TimerState(int kind, boolean flag) {}
}
