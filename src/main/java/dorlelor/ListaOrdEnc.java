package dorlelor;

/**
 * Linked list kept in ascending order of num, with a header node in front and a sentinel at the
 * end. The header's num holds the element count, not a frequency.
 */
public class ListaOrdEnc {

private Nodo lista;

public ListaOrdEnc() { 
	Nodo cab = new Nodo();
	Nodo sen = new Nodo();
	// No count can exceed Integer.MAX_VALUE, so insertion scans always stop before the sentinel
	// without needing null checks.
	sen.setNum(Integer.MAX_VALUE);
	sen.setPro(null);
	cab.setNum(0);
	cab.setPro(sen);
	lista = cab;
} //construtor  sem argumento da lista

boolean estaVazia() { 
	return lista.getNum()==0;
} //estaVazia

/**
 * @return the lista
 */
public Nodo getLista() {
	return lista;
}

/**
* Metodo getNel
* @return o numero de elementos existentes na lista
*/
int getNel() { 
	return lista.getNum();
} //getNel

/**
* Metodo getElem
* @param pos (valor de 1 ... quantidade total de elementos)
* @return elemento que está na posição pos da lista
*/
Nodo getElem(int pos) { 
	Nodo p = lista.getPro();
	// pos starts at 1 and is not checked. A pos one past the count returns the sentinel.
	while (pos>1) { pos--; p=p.getPro();}
	return p;
} //getElem

/**
 * Insere um elemento na lista
 * @param n - numero inteiro
 * @param c - caractere ascii
 */
public void insere(int n, char c) {
	Nodo nn = new Nodo(n, c);
	Nodo p = lista;
	// Stops at the first node whose count is not smaller, so the new element goes ahead of
	// elements with an equal count.
	while (n > p.getPro().getNum()) {
		p = p.getPro();
    }
	 nn.setPro(p.getPro());
	 p.setPro(nn);
	 lista.setNum(lista.getNum()+1);
} //insere elemento

public void insere(Nodo no) {
	Nodo p = lista;
	while (no.getNum() > p.getPro().getNum()) {
		p = p.getPro();
    }
	no.setPro(p.getPro()); p.setPro(no);
	lista.setNum(lista.getNum()+1);
} //insere nó

/**
* Metodo removePrimeiro
* @return o primeiro elemento da lista
*/
public Nodo removePrimeiro() { 
	// Precondition: the list holds at least one element besides the sentinel.
	Nodo p = lista;
	Nodo r = p.getPro();
	p.setPro(r.getPro());
	lista.setNum(lista.getNum()-1);
	return r;
} //removePrimeiro

/**
* Metodo busca
* @param num - valor a ser procurado em um dos nos da lista
* @return caso exista o elemento procurado no numero da lista
* em que foi encontrado, caso contrario, retorna 0
*/
int busca(int num) { 
	int pos = 1;
	Nodo p = lista.getPro();
	// Ascending order lets the search stop as soon as the counts pass num.
	while (p != null && num >= p.getNum()) {
		if (num == p.getNum()) {return pos;}
		p= p.getPro(); pos++;
	}
	return 0;
} //busca

/**
* Metodo emOrdem
*/
public void emOrdem(){
	emOrd(lista.getPro());
	System.out.println();
}

/**
* Metodo emOrdem recursivo
* @param n - elemento atual
*/
private void emOrd(Nodo n){
	if (n == null) return;
	emOrd(n.getEsq());
	// Prints only leaves, since internal nodes carry the (char)256 marker.
	if (n.getCar() != (char) 256)
	System.out.print(n.getCar()+ " ");
	emOrd(n.getDir());
}
/**
 * Lista os elementos, sem o sentinela
 * */
@Override
public String toString(){
    String res = "";
    // Stops at the sentinel, which is the only node whose successor is null.
    for(Nodo p = lista.getPro();p.getPro()!=null;p=p.getPro()){
        if(p.getCar() == (char) 256)   res+="[ "+p.getNum()+" ] ";
        else res+="["+p.getNum()+", "+p.getCar()+"] ";
    }
    res+="\n\n";return res;
}
}
