package br.com.dorlavia.mdm;

public final class R {
    private R() {}

    public static final class string {
        public static int mdm_admin_nome = 2131820712;
        public static int mdm_admin_descricao = 2131820711;

        private string() {}
    }

    public static final class xml {
        public static int mdm_admin = 2132017157;

        private xml() {}
    }
}
