/*
 * Builds a Huffman code for a text file, writes the compressed .zar file into the working
 * directory, and shows each stage in a text area. The toolbar button and the Abrir menu item both
 * run the whole pipeline in jbuMostraActionPerformed. It counts byte frequencies, fills a
 * ListaOrdEnc ordered by count, and merges its two smallest nodes until one root remains. It then
 * walks the tree with gth to fill tabH, rereads the input and packs the codes into bytes with
 * stringToChar. The fields cont, tabH, numCar, numCarDif and arv are shared state that each run
 * resets, and geraTabH must follow the merge loop because it reads the list's first element as the
 * root.
 */
package dorlelor;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Gerador da árvore de Huffman para gravar um arquivo compactado
 */

public class JanelaPrincipal extends JFrame {
	
    /**
     * ent is reassigned for each pass over the input and for reading back the output; sai holds
     * the .zar output.
     */
    private FileInputStream ent;
    private FileOutputStream sai;
    /**
     * Occurrence count per byte value, indexed directly by the 0..255 value that read() returns.
     */
    private int[] cont = new int[256];
    /**
     * numCar counts every byte read; numCarDif counts how many of the 256 slots went from zero to
     * one.
     */
    private int numCar = 0, numCarDif = 0;
    /**
     * Priority list of Nodo ordered by count; after merging, its only element is the tree root.
     */
    private ListaOrdEnc arv;
    private JFileChooser chooser;
    /**
     * Bit-string code per byte value, filled by gth; entries stay null for bytes absent from the
     * input.
     */
    private String[] tabH = new String[256];
    private File arqEnt;

    public JanelaPrincipal() {
        initComponents();
        File dir = new File(".");
        try {
            // The chooser starts in the canonical path of the working directory.
            chooser = new JFileChooser(dir.getCanonicalPath());
        } catch (IOException ex) {
            Logger.getLogger(JanelaPrincipal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jtaSaida = new JTextArea();
        jToolBar1 = new JToolBar();
        jbuMostra = new JButton();
        jMenuBar1 = new JMenuBar();
        menuArquivo = new JMenu();
        menuArquivoAbrir = new JMenuItem();
        jSeparator1 = new JSeparator();
        menuArquivoSair = new JMenuItem();
        menuEditar = new JMenu();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Gerando a Árvore de Huffman");

        jtaSaida.setColumns(20);
        jtaSaida.setFont(new Font("Monospaced", Font.PLAIN, 18)); // NOI18N
        jtaSaida.setLineWrap(true);
        jtaSaida.setRows(5);
        jScrollPane1.setViewportView(jtaSaida);

        jToolBar1.setRollover(true);

        jbuMostra.setIcon(new ImageIcon(getClass().getResource("/dorlelor/notes_16.JPG"))); // NOI18N
        jbuMostra.setFocusable(false);
        jbuMostra.setHorizontalTextPosition(SwingConstants.CENTER);
        jbuMostra.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Both the toolbar button and the Abrir menu item end in jbuMostraActionPerformed.
        jbuMostra.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbuMostraActionPerformed(evt);
            }
        });
        jToolBar1.add(jbuMostra);

        menuArquivo.setText("Arquivo");

        menuArquivoAbrir.setText("Abrir...");
        menuArquivoAbrir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuArquivoAbrirActionPerformed(evt);
            }
        });
        menuArquivo.add(menuArquivoAbrir);
        menuArquivo.add(jSeparator1);

        menuArquivoSair.setText("Sair");
        menuArquivoSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuArquivoSairActionPerformed(evt);
            }
        });
        menuArquivo.add(menuArquivoSair);

        jMenuBar1.add(menuArquivo);

        menuEditar.setText("Editar");
        jMenuBar1.add(menuEditar);

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 604, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 584, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                    .addGap(67, 67, 67))
        );

        pack();

        // centraliza a janela na tela
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = this.getSize();

        this.setLocation((screenSize.width - dialogSize.width) / 2,
                (screenSize.height - dialogSize.height) / 2);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Percorre a árvore de Huffman e gera a tabela de códigos tabH
     */
    public void geraTabH() {
        // The header's successor is the list's first real element; called after the merge loop it
        // is the root, so every leaf gets a code.
        gth(arv.getLista().getPro(), "");
    }

    /**
     * Metodo (recursivo) geraTabH
     *
     * @param n - nó atual
     * @param c - código do caminho atual
     */
    private void gth(Nodo n, String c) {
        // In-order walk where going left appends 0 and going right appends 1, so a leaf's code is
        // its path from the root. With counts a:1, b:1, c:2 the root's left child is the merged
        // b/a node and its right is c, giving b=00, a=01, c=1.
        if (n != null) {
            c = c + "0";
            gth(n.getEsq(), c);
            // Dropping the last bit restores c to this node's own path before it is stored or
            // extended with 1.
            c = c.substring(0, c.length() - 1);

            // Merged nodes carry (char) 256, outside the 0..255 leaf range, so only leaves are
            // written to tabH.
            if (n.getCar() != (char) 256) {
                tabH[n.getCar()] = c;
            }

            c = c + "1";
            gth(n.getDir(), c);
            c = c.substring(0, c.length() - 1);
        }
    }

    /**
     * Converte uma string de codigo em um caracter Ex: stringToChar("10011001")
     * return (char)153
     *
     * Equivale a Integer.parseInt('10011001',2)
     */
    public char stringToChar(String s) {
        char b = 0;
        // lig walks 128, 64, ..., 1, so position i sets bit 7-i; "00000101" gives 4 + 1 = 5. Only
        // the first eight characters of s are read.
        int lig = 128;
        for (int i = 0; i < 8; i++) {
            if (s.charAt(i) == '1') {
                b |= lig;
            }
            lig = lig / 2;
        }
        return b;
    }

    /**
     * Gerar arquivo compactado
     */
    private void jbuMostraActionPerformed(ActionEvent evt) {
        try {
            FileNameExtensionFilter fnef = new FileNameExtensionFilter("Arquivos de texto", "txt");
            chooser.setFileFilter(fnef);

            File fi = new File(".");
            fi.getAbsolutePath();

            // The directory is reset to the working directory on every run.
            chooser.setCurrentDirectory(fi);
            int returnVal = chooser.showOpenDialog(null);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                arqEnt = chooser.getSelectedFile();
            } else {
                // A cancelled dialog falls back to Frutas.txt resolved against the working
                // directory.
                arqEnt = new File("Frutas.txt");
            }
            ent = new FileInputStream(arqEnt);


            arv = new ListaOrdEnc();

            // Clearing counts and codes lets a second run start from scratch instead of adding to
            // the previous file's totals.
            for (int i = 0; i < 256; i++) {
                cont[i] = 0;
                tabH[i] = null;
            }

            int prox = ent.read();
            jtaSaida.setText("");
            numCar = 0;
            numCarDif = 0;
            char c;

            while (prox != -1) {
                c = (char) prox;
                // A zero count means this byte value is seen for the first time.
                if (cont[prox] == 0) {
                    numCarDif++;
                }
                cont[prox]++;
                numCar++;

                // Each byte is shown as the char with the same value, so a multi-byte character
                // appears as separate symbols.
                jtaSaida.append(c + "");

                prox = ent.read();
            }

            jtaSaida.append("\n\n");

            ent.close();

            for (int i = 0; i < 256; i++) {
                if (cont[i] > 0) {
                    jtaSaida.append(String.format("%3d  %c  %3d\n", i, i, cont[i]));
                }
            }

            jtaSaida.append("\n" + numCarDif + " caracteres distintos");
            jtaSaida.append("\n" + numCar + " caracteres\n\n");

            // Each insert goes before the first node whose count is equal or larger, so the list
            // is ascending by count and, among equal counts, later byte values come first: a:1
            // then b:1 gives [b a].
            for (int i = 0; i < 256; i++) {
                if (cont[i] > 0) {
                    arv.insere(cont[i], (char) i);
                }
            }
            jtaSaida.append(arv.toString());
            // The two smallest counts become children of a new node whose count is their sum,
            // reinserted ahead of any equal count. For a:1, b:1, c:2 the list [b a c] becomes [2
            // c] and then the single root 4.
            while (arv.getNel() > 1) {
                Nodo pri = arv.removePrimeiro();
                Nodo seg = arv.removePrimeiro();
                Nodo nn = new Nodo();

                nn.setEsq(pri);
                nn.setNum(pri.getNum() + seg.getNum());
                // (char) 256 marks a merged node for gth, emOrd and toString.
                nn.setCar((char) 256);
                nn.setDir(seg);
                nn.setPro(null);

                arv.insere(nn);
                jtaSaida.append(arv.toString());
            }

            geraTabH();

            jtaSaida.append("TABELA DE CÓDIGOS\n");
            for (int i = 0; i < 256; i++) {
                if (tabH[i] != null) {
                    jtaSaida.append((char) i + " " + tabH[i] + "\n");
                }
            }

            // Second pass: the input is reread from the start to encode it with tabH.
            ent = new FileInputStream(arqEnt);

            String nome = arqEnt.getName();

            // Drops the last three characters and appends zar, so Frutas.txt becomes Frutas.zar;
            // the relative name puts it in the working directory, not beside the input.
            nome = nome.substring(0, nome.length() - 3) + "zar";
            sai = new FileOutputStream(nome);
            jtaSaida.append("\n" + nome + " gerado\n");

            String cod = "";
            prox = ent.read();

            while (prox != -1) {
                c = (char) prox;
                // Appends this byte's code; cod holds the bits not yet written.
                cod = cod + tabH[c];

                // Every full byte in cod is written, so codes longer than eight bits leave no
                // backlog. Fewer than eight bits stay in cod for later iterations.
                while (cod.length() >= 8) {
                    c = stringToChar(cod.substring(0, 8));
                    sai.write(c);
                    cod = cod.substring(8, cod.length());
                }
                prox = ent.read();
            }
            // The final partial byte is padded with 0 bits on the right: with b=00 and c=1 the
            // input "bc" leaves "001", written as 00100000, which is 32.
            while (cod.length() < 8) {
                cod = cod + "0";
            }
            c = stringToChar(cod);
            sai.write(c);

            ent.close();
            sai.close();

            // Reads the new file back and echoes its raw bytes as chars.
            ent = new FileInputStream(nome);

            prox = ent.read();
            while (prox != -1) {
                c = (char) prox;
                jtaSaida.append(c + "");
                prox = ent.read();
            }

            ent.close();
        } catch (IOException ex) {
            // Tells the user why nothing or only part of the .zar was written, such as a missing
            // Frutas.txt after a cancelled dialog.
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        } finally {
            // Closes the streams that an exception left open. Closing a closed stream does nothing.
            try {
                // ent and sai are fields, so they are null only before any stream has ever been
                // opened.
                if (ent != null) {
                    ent.close();
                }
                if (sai != null) {
                    sai.close();
                }
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Método sair
     */
    private void menuArquivoSairActionPerformed(ActionEvent evt) {
        // Ends the JVM with status 0, the same outcome as closing the window under EXIT_ON_CLOSE.
        System.exit(0);
    }

    /**
     * faz o mesmo que invocar Botão
     */
    private void menuArquivoAbrirActionPerformed(ActionEvent evt) {
        jbuMostraActionPerformed(evt);
    }

    /**
     * main
     * @param args 
     */
    public static void main(String[] args) {
        // The frame is built and shown on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new JanelaPrincipal().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JMenuBar jMenuBar1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JToolBar jToolBar1;
    private JButton jbuMostra;
    private JTextArea jtaSaida;
    private JMenu menuArquivo;
    private JMenuItem menuArquivoAbrir;
    private JMenuItem menuArquivoSair;
    private JMenu menuEditar;
    // End of variables declaration//GEN-END:variables
}
