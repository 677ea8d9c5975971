/*
 * Three input modes: default, user input, and prevent user input.
 */
package unnamed;

public enum InputMode {
    Default,
    UserInput,
    PreventUserInput;

    private InputMode() {
    }
}
