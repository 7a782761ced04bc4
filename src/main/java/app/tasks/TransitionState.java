package app.tasks;

public class TransitionState {
    public static int mode;
}
