package app.dialog;

/**
 * Holds the animation it plays.
 */
public final class AnimationPlayer {

    private final Animation animation;

    public AnimationPlayer(Animation animation) {
        this.animation = animation;
    }
}
