package unnamed;

import antlr.CommonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.nio.charset.StandardCharsets;

/**
 * Cuts the text of a construction file into tokens with their line: words (names, types), numbers,
 * and single characters; // comments are dropped. The last token has the type TT_EOF.
 */
public class InputDecoder {
    public StreamTokenizer tokenizer;

    public InputDecoder(InputStream in) {
        tokenizer = new StreamTokenizer(new InputStreamReader(in, StandardCharsets.UTF_8));
        tokenizer.wordChars('_', '_');
        tokenizer.slashSlashComments(true);
        tokenizer.slashStarComments(true);
    }

    public final CommonToken nextToken() throws IOException {
        CommonToken token = new CommonToken();
        token.type = tokenizer.nextToken();
        token.setLine(tokenizer.lineno());
        token.setText(token.type == StreamTokenizer.TT_NUMBER ? String.valueOf(tokenizer.nval)
                : token.type == StreamTokenizer.TT_WORD ? tokenizer.sval
                : token.type == StreamTokenizer.TT_EOF ? null : String.valueOf((char) token.type));
        return token;
    }
}
