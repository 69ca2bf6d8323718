/*
 * Writes indented tree-style text, with one guide column per open level and a + marker before each
 * item. A stack of IndentType entries holds one prefix per level, and printIndentation joins them
 * in order. firstEntry picks the item prefix for the next line or, once cleared, the continuation
 * prefix; resetFirst sets it again.
 */
package app.watch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class TreePrinter
{
    public enum IndentType {
        NORMAL_CHILD {
            @Override
            public String prefix() {
                return "│ ";
            }
        },
        LAST_CHILD,
        INDENT;

        public String prefix() {
            return "  ";
        }
    }

    public final PrintWriter writer;
    public final Stack<IndentType> indentStack = new Stack<>();
    public boolean compact = false;
    public boolean firstEntry = true;
    public boolean atLineStart = true;

    public TreePrinter(PrintWriter writer)
    {
        this.writer = new PrintWriter(writer);
        // This base INDENT is never removed, because popIndent keeps at least one entry.
        indentStack.push(IndentType.INDENT);
    }

    public void popIndent()
    {
        if (indentStack.size() > 1) {
            indentStack.pop();
        }
    }

    public void printLines (String lines)
    {
        List<String> lineList = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new StringReader(lines));
        String line;
        try {
            // readLine splits on \n, \r or \r\n and yields no trailing empty line, so an empty
            // string prints nothing and a final newline adds no extra line.
            while ((line = reader.readLine()) != null) {
                lineList.add(line);
            }
        } catch (IOException ignored) {}

        for (int i = 0; i < lineList.size(); ++i) {
            if (atLineStart) {
                printLinePrefix();
            }
            // The last piece is left without a newline, so a later printLines call continues on
            // that line with no new prefix.
            if (i == lineList.size() - 1) {
                writer.print(lineList.get(i));
                atLineStart = false;
            } else {
                writer.println(lineList.get(i));
                atLineStart = true;
            }
        }
    }

    public final void printItemPrefix()
    {
        IndentType lastIndent = indentStack.peek();
        // A LAST_CHILD level is drawn as a ╰ corner instead of its blank prefix. With the stack
        // INDENT, LAST_CHILD, the item line begins with two spaces, then ╰, then +.
        if (lastIndent == IndentType.LAST_CHILD) {
            indentStack.pop();
        }

        printIndentation();
        if (lastIndent == IndentType.LAST_CHILD) {
            writer.print("╰ ");
            indentStack.push(lastIndent);
        }

        writer.print("+ ");
    }

    public final void printLinePrefix()
    {
        if (firstEntry) {
            firstEntry = false;
            printItemPrefix();
        } else {
            // Continuation lines get a temporary branch and indent, both popped right after. From
            // the base stack they begin with six spaces, or with two spaces, │ and three spaces
            // when compact is on.
            pushBranch(!compact);
            pushIndent();
            printIndentation();
            popIndent();
            popIndent();
        }
    }

    public final void printIndentation()
    {
        Iterator<IndentType> iterator = indentStack.iterator();

        while (iterator.hasNext()) {
            IndentType indentType = iterator.next();
            writer.print(indentType.prefix());
        }
    }

    public void println(String line)
    {
        printLines(line);
        writer.println();
        atLineStart = true;
    }

    public void pushIndent()
    {
        indentStack.push(IndentType.INDENT);
    }

    public void pushBranch(boolean isLast)
    {
        indentStack.push(isLast ? IndentType.LAST_CHILD : IndentType.NORMAL_CHILD);
    }

    public void resetFirst() { firstEntry = true; }

    public void setCompact(boolean on) { compact = on; }
}
