/*
 * Checks ListaOrdEnc as a list kept in ascending count order, with 1-based access and search and
 * removal from the front. It also checks that its in-order walk prints only the leaf characters.
 */
package dorlelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ListaOrdEncTest {

	@Test
	public void regrasDaLista() {
		ListaOrdEnc l = new ListaOrdEnc();
		assertTrue(l.estaVazia());

		// Ascending order, and a new element goes ahead of those with an equal count.
		l.insere(5, 'a');
		l.insere(2, 'b');
		l.insere(5, 'c');
		// The value 256 is what these tests use for internal nodes, which toString shows by count
		// only, as in [ 9 ].
		Nodo nn = new Nodo(9, (char) 256);
		l.insere(nn);
		assertFalse(l.estaVazia());
		assertEquals(4, l.getNel());
		assertEquals('b', l.getElem(1).getCar());
		assertEquals('c', l.getElem(2).getCar());
		assertEquals('a', l.getElem(3).getCar());
		assertSame(nn, l.getElem(4));
		assertEquals("[2, b] [5, c] [5, a] [ 9 ] \n\n", l.toString());

		// busca gives the 1-based position of the first node with that count, or 0 when no node
		// has it.
		assertEquals(2, l.busca(5));
		assertEquals(4, l.busca(9));
		assertEquals(0, l.busca(3));
		assertEquals(0, l.busca(10));

		// removePrimeiro takes the node with the smallest count and lowers getNel by one.
		assertEquals('b', l.removePrimeiro().getCar());
		assertEquals(3, l.getNel());
		assertEquals("[5, c] [5, a] [ 9 ] \n\n", l.toString());
	}

	@Test
	public void emOrdemMostraAsFolhas() {
		// Root (x (y z)): in order, the leaves read x y z and the internal nodes are skipped.
		Nodo yz = new Nodo(2, (char) 256);
		yz.setEsq(new Nodo(1, 'y'));
		yz.setDir(new Nodo(1, 'z'));
		Nodo raiz = new Nodo(4, (char) 256);
		raiz.setEsq(new Nodo(2, 'x'));
		raiz.setDir(yz);
		ListaOrdEnc l = new ListaOrdEnc();
		l.insere(raiz);

		// System.out is swapped to capture what emOrdem prints, and restored in finally so later
		// tests print normally.
		PrintStream antes = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(saida, true));
		try {
			l.emOrdem();
		} finally {
			System.setOut(antes);
		}
		// Each leaf is printed with a trailing space, and the walk ends with one line separator.
		assertEquals("x y z " + System.lineSeparator(), saida.toString());
	}
}
