/*
 * Opens the main window on the event thread before each test and disposes of it after. Each test
 * then drives a compression run through the UI: executa clicks a button, waits from the test
 * thread for the file chooser, answers it and reads the window's text area. The first test checks
 * the counts, ordered list and code table shown, and that the written .zar equals the text encoded
 * with that table. The second checks that cancelling the chooser compresses Frutas.txt instead.
 */
package dorlelor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the real window: its toolbar button and Arquivo > Abrir..., and the file chooser they open.
 */
public class JanelaPrincipalTest {

    /**
     * Gives each test a fresh folder for its input file, removed afterwards; the .zar output is
     * not written there, so each test deletes its own.
     */
    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    private JanelaPrincipal janela;

    @Before
    public void abre() throws Exception {
        // Built and shown on the event thread, as Swing requires, and waited for so the window
        // exists before any test starts.
        SwingUtilities.invokeAndWait(() -> {
            janela = new JanelaPrincipal();
            janela.setVisible(true);
        });
    }

    @After
    public void fecha() throws Exception {
        SwingUtilities.invokeAndWait(() -> janela.dispose());
    }

    /**
     * The timeout ends the test if the chooser never appears, since executa polls for it with no
     * limit of its own.
     */
    @Test(timeout = 60000)
    public void compactaArquivoEscolhido() throws Exception {
        // Counts 89, 55, ..., 2, 1, 1: 'x', 'y' and 'z' get codes of 9 and 10 bits, and "yz" ends
        // the file, so the last codes are longer than a byte.
        char[] cars = {'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
        // These counts sum to 232, the character total the window must report.
        int[] conts = {89, 55, 34, 21, 13, 8, 5, 3, 2, 1, 1};
        StringBuilder texto = new StringBuilder();
        for (int i = 0; i < cars.length; i++) {
            texto.append(String.valueOf(cars[i]).repeat(conts[i]));
        }
        File txt = pasta.newFile("fibonacci.txt");
        Files.write(txt.toPath(), texto.toString().getBytes(StandardCharsets.US_ASCII));
        // The compressed file is expected in the working directory, named after the input, so the
        // test looks for it there and deletes it in finally.
        File zar = new File("fibonacci.zar");
        try {
            String saida = executa(botaoDaBarra(), txt);

            // The output must begin with the file's text followed by a blank line.
            assertTrue(saida.startsWith(texto + "\n\n"));
            for (int i = 0; i < cars.length; i++) {
                // Each count row is the char code right-aligned in three columns, the char, then
                // the count; for 'p' that is "112  p   89".
                assertTrue(saida.contains(String.format("%3d  %c  %3d\n", (int) cars[i], cars[i], conts[i])));
            }
            assertTrue(saida.contains("\n11 caracteres distintos\n232 caracteres\n\n"));
            // The list is ascending by count, and the tie is printed as [1, z] before [1, y].
            assertTrue(saida.contains("[1, z] [1, y] [2, x] [3, w] [5, v] [8, u] [13, t] [21, s] [34, r] [55, q] [89, p] \n\n"));
            // After merging, one node remains holding the total 232, printed with its count only.
            assertTrue(saida.contains("[ 232 ] \n\nTABELA DE CÓDIGOS\n"));
            assertTrue(saida.contains("\nfibonacci.zar gerado\n"));

            // The code table shown, one "c code" line per byte, ends before the blank line.
            String tabela = saida.substring(saida.indexOf("TABELA DE CÓDIGOS\n") + 18, saida.indexOf("\n\nfibonacci.zar"));
            // Indexed by char value; each table line is the char, a space, then its bit string.
            String[] tabH = new String[256];
            for (String linha : tabela.split("\n")) {
                tabH[linha.charAt(0)] = linha.substring(2);
            }
            StringBuilder bits = new StringBuilder();
            for (char c : texto.toString().toCharArray()) {
                bits.append(tabH[c]);
            }
            // The 595 bits are padded with five zeros to 600, which packs into 75 bytes, most
            // significant bit first, as parseInt reads each 8-char group.
            assertEquals(595, bits.length());
            while (bits.length() % 8 != 0) {
                bits.append('0');
            }
            byte[] esperado = new byte[bits.length() / 8];
            for (int i = 0; i < esperado.length; i++) {
                esperado[i] = (byte) Integer.parseInt(bits.substring(8 * i, 8 * i + 8), 2);
            }
            byte[] gravado = Files.readAllBytes(zar.toPath());
            assertArrayEquals(esperado, gravado);
            // The window shows the bytes of the .zar back, one char per byte.
            assertTrue(saida.endsWith("gerado\n" + new String(gravado, StandardCharsets.ISO_8859_1)));
        } finally {
            // Runs even when an assertion fails, so a stale .zar is not left in the working
            // directory.
            zar.delete();
        }
    }

    @Test(timeout = 60000)
    public void cancelarCompactaFrutas() throws Exception {
        File zar = new File("Frutas.zar");
        // Removed first so that the nonzero length checked below proves this run wrote the file.
        zar.delete();
        try {
            // The first item of the first menu is Arquivo > Abrir...; passing null makes executa
            // cancel the chooser.
            String saida = executa(janela.getJMenuBar().getMenu(0).getItem(0), null);

            // Read as ISO-8859-1 so each byte maps to one char, matching how the window shows the
            // text.
            String frutas = new String(Files.readAllBytes(new File("Frutas.txt").toPath()), StandardCharsets.ISO_8859_1);
            assertTrue(saida.startsWith(frutas + "\n\n"));
            assertTrue(saida.contains("\nFrutas.zar gerado\n"));
            assertTrue(zar.length() > 0);
        } finally {
            zar.delete();
        }
    }

    /**
     * Clicks origem and, from this thread, finds the file chooser it opens: approves arquivo, or
     * cancels when arquivo is null. Returns the text area once the action has ended.
     */
    private String executa(AbstractButton origem, File arquivo) throws Exception {
        // invokeLater rather than invokeAndWait, because the click opens a modal chooser and this
        // thread would block until it closed.
        SwingUtilities.invokeLater(() -> origem.doClick());
        JFileChooser fc = null;
        while (fc == null) {
            // Polls every 50 ms, scanning the showing dialogs for a chooser somewhere inside them.
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    fc = procura(w, JFileChooser.class);
                }
            }
        }
        JFileChooser escolha = fc;
        // Answering on the event thread closes the dialog, letting the clicked action go on with
        // the chosen file or with the cancel.
        SwingUtilities.invokeAndWait(() -> {
            if (arquivo == null) {
                escolha.cancelSelection();
            } else {
                escolha.setSelectedFile(arquivo);
                escolha.approveSelection();
            }
        });
        // A one-element array lets the lambda hand the text back to this thread.
        String[] texto = new String[1];
        // Runs after the click's event, which goes on once the dialog closes.
        SwingUtilities.invokeAndWait(() -> texto[0] = procura(janela, JTextArea.class).getText());
        return texto[0];
    }

    private AbstractButton botaoDaBarra() {
        // Takes the first component of the first toolbar found and casts it to a button.
        return (AbstractButton) procura(janela, JToolBar.class).getComponent(0);
    }

    /**
     * Searches the component tree depth-first, root included, and returns the first component of
     * type tipo, or null when there is none.
     */
    private static <T> T procura(Component c, Class<T> tipo) {
        if (tipo.isInstance(c)) {
            return tipo.cast(c);
        }
        if (c instanceof Container) {
            for (Component filho : ((Container) c).getComponents()) {
                T achado = procura(filho, tipo);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }
}
