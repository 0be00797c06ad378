/*
 * Holds one node that serves both as an entry in ListaOrdEnc's linked list through pro and as a
 * Huffman tree node through esq and dir, with num as the count and car as the byte value.
 */
package dorlelor;

/**
* Nó simples
*/
public class Nodo {  
	private Nodo esq, dir, pro;
	private int num;
	private char car;
	
	public Nodo() {
            // Ao criar é tudo null, exceto a contagem que inicializa em zero.
            this.esq = null;
            this.num = 0;
            this.car = 0;
            this.dir = null;
            this.pro = null;
	}
	
	/**
	 * esq and dir keep Java's default null, so a node built here is a leaf.
	 */
	public Nodo(int num, char car) {
            this.pro = null;
            this.num = num;
            this.car = car;
	}
	
	public char getCar() {
            return car;
	}
	
	public int getNum() {
            return num;
	}
	
	public Nodo getPro() {
            return pro;
	}
	
	public Nodo getDir() {
            return dir;
	}
	
	public Nodo getEsq() {
            return esq;
	}
	
	public void setCar(char car) {
            this.car = car;
	}
	
	public void setNum(int num) {
            this.num = num;
	}
	
	public void setPro(Nodo pro) {
            this.pro = pro;
	}
	
	public void setDir(Nodo dir) {
            this.dir = dir;
	}
	
	public void setEsq(Nodo esq) {
            this.esq = esq;
	}
}
