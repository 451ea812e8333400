package unnamed;

/** The plain console: shows the text of the last event that it is posted. */
public class MessageConsole extends MessageCanvas implements Console {
    public MessageConsole() {
        super("");
    }

    public final void post(ConsoleEvent evt) {
        setText(String.valueOf(evt.state));
        repaint();
    }
}
